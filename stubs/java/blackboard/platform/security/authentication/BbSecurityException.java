// Stand-in for the host platform's BbSecurityException: the user may not do this; keeps the URL
// to return to after signing in.
package blackboard.platform.security.authentication;

public class BbSecurityException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final String _recallUrl;

  public BbSecurityException(String message, String recallUrl)
  {
    super(message);
    _recallUrl = recallUrl;
  }

  public String getRecallUrl()
  {
    return _recallUrl;
  }
}
