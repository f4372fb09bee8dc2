// Stand-in for the host platform's XSSUtil: removes script from HTML through jsoup.
package blackboard.util;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

public class XSSUtil
{
  /**
   * @param filterAllUsers the host filters some users only; here every text is filtered
   */
  public static String filter(String html, boolean filterAllUsers)
  {
    return html == null ? null : Jsoup.clean(html, Safelist.relaxed());
  }
}
