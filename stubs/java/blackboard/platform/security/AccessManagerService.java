// Stand-in for the host platform's AccessManagerService interface. The library only hands it on
// to actions and pages, so it has no members here.
package blackboard.platform.security;

public interface AccessManagerService
{
}
