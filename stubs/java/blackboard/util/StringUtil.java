// Stand-in for the host platform's StringUtil.
package blackboard.util;

public class StringUtil
{
  public static boolean isEmpty(String str)
  {
    return str == null || str.length() == 0;
  }
}
