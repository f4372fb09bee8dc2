// Stand-in for the host platform's User class: the signed-in user's id, user name and names.
package blackboard.data.user;

import blackboard.persist.Id;

public class User
{
  private final Id _id;
  private final String _userName;
  private final String _givenName;
  private final String _familyName;

  public User(Id id, String userName, String givenName, String familyName)
  {
    _id = id;
    _userName = userName;
    _givenName = givenName;
    _familyName = familyName;
  }

  public Id getId()
  {
    return _id;
  }

  public String getUserName()
  {
    return _userName;
  }

  public String getGivenName()
  {
    return _givenName;
  }

  public String getFamilyName()
  {
    return _familyName;
  }
}
