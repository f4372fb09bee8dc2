// Stand-in for the host platform's BbLocale: formats names for the user's locale.
package blackboard.platform.intl;

import blackboard.data.user.User;

public class BbLocale
{
  public enum Name
  {
    SHORT_SURNAME
  }

  /**
   * @return the user's given name followed by the family name
   */
  public String formatName(User user, Name format)
  {
    return (user.getGivenName() + " " + user.getFamilyName()).trim();
  }
}
