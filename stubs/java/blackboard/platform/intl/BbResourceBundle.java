// Stand-in for the host platform's BbResourceBundle: the texts of one bundle.
package blackboard.platform.intl;

import java.util.ResourceBundle;

public class BbResourceBundle
{
  private final ResourceBundle _bundle;

  BbResourceBundle(ResourceBundle bundle)
  {
    _bundle = bundle;
  }

  public String getString(String key)
  {
    return _bundle.getString(key);
  }
}
