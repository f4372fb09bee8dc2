// Stand-in for the host platform's NavigationItemDbLoader. The host's items are read from
// navigation_items.properties on the classpath: internal handle = entitlement uid.
package blackboard.persist.navigation;

import blackboard.data.navigation.NavigationItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public interface NavigationItemDbLoader
{
  NavigationItem loadByInternalHandle(String internalHandle) throws IOException;

  class Default
  {
    private static final NavigationItemDbLoader INSTANCE = new NavigationItemDbLoader()
    {
      private Properties _items;

      public synchronized NavigationItem loadByInternalHandle(String internalHandle) throws IOException
      {
        if (_items == null)
        {
          Properties items = new Properties();
          InputStream in = NavigationItemDbLoader.class.getResourceAsStream("/navigation_items.properties");
          try
          {
            items.load(in);
          }
          finally
          {
            in.close();
          }
          _items = items;
        }
        String entitlementUid = internalHandle == null ? null : _items.getProperty(internalHandle);
        if (entitlementUid == null)
        {
          // An unknown or null handle gives IllegalArgumentException in this stub, unlike the host
          // platform's loader, which throws KeyNotFoundException.
          throw new IllegalArgumentException("No navigation item with the handle " + internalHandle);
        }
        return new NavigationItem(internalHandle, entitlementUid);
      }
    };

    public static NavigationItemDbLoader getInstance()
    {
      return INSTANCE;
    }
  }
}
