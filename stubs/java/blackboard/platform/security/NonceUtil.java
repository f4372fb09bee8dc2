// Stand-in for the host platform's NonceUtil: a form page makes a nonce that the session keeps
// and the form posts back under NONCE_PARAMETER.
package blackboard.platform.security;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class NonceUtil
{
  public static final String NONCE_PARAMETER = "blackboard.platform.security.NonceUtil.nonce";

  /**
   * Makes a new nonce for nonceId and keeps it in the session.
   */
  public static String create(HttpServletRequest request, String nonceId)
  {
    String nonce = UUID.randomUUID().toString();
    request.getSession().setAttribute(NONCE_PARAMETER + "." + nonceId, nonce);
    return nonce;
  }

  public static boolean validate(HttpServletRequest request, String nonceId)
  {
    String nonce = request.getParameter(NONCE_PARAMETER);
    HttpSession session = request.getSession(false);
    return nonce != null && session != null && nonce.equals(session.getAttribute(NONCE_PARAMETER + "." + nonceId));
  }
}
