// Stand-in for the host platform's UrlUtil: URL encoding in UTF-8.
package blackboard.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil
{
  public static String encodeUrl(String str)
  {
    try
    {
      return URLEncoder.encode(str, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);
    }
  }
}
