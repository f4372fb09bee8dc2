// Stand-in for the host platform's AccessManagerServiceFactory: hands out the one
// AccessManagerService.
package blackboard.platform.security;

public class AccessManagerServiceFactory
{
  private static final AccessManagerService INSTANCE = new AccessManagerService()
  {
  };

  public static AccessManagerService getInstance()
  {
    return INSTANCE;
  }
}
