// Stand-in for the host platform's NavigationItem: an entry of the host's menus and the
// entitlement a user needs to open it.
package blackboard.data.navigation;

public class NavigationItem
{
  private final String _internalHandle;
  private final String _entitlementUid;

  public NavigationItem(String internalHandle, String entitlementUid)
  {
    _internalHandle = internalHandle;
    _entitlementUid = entitlementUid;
  }

  public String getInternalHandle()
  {
    return _internalHandle;
  }

  public String getEntitlementUid()
  {
    return _entitlementUid;
  }
}
