// Stand-in for the host platform's BundleManagerFactory: hands out the one BundleManager.
package blackboard.platform.intl;

public class BundleManagerFactory
{
  private static final BundleManager INSTANCE = new BundleManager();

  public static BundleManager getInstance()
  {
    return INSTANCE;
  }
}
