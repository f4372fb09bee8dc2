// Stand-in for the host platform's BundleManager: a bundle is NAME.properties on the classpath.
package blackboard.platform.intl;

import java.util.ResourceBundle;

public class BundleManager
{
  public BbResourceBundle getBundle(String name)
  {
    return new BbResourceBundle(ResourceBundle.getBundle(name));
  }
}
