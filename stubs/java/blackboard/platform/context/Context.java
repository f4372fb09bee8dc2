// Stand-in for the host platform's Context class: what the host knows of the current request.
package blackboard.platform.context;

import blackboard.data.user.User;

public class Context
{
  private final User _user;

  Context(User user)
  {
    _user = user;
  }

  /**
   * @return the signed-in user, or null when nobody signed in
   */
  public User getUser()
  {
    return _user;
  }
}
