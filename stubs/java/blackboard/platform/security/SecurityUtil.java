// Stand-in for the host platform's SecurityUtil. Entitlements are the servlet container's roles.
package blackboard.platform.security;

import blackboard.platform.security.authentication.BbSecurityException;

import javax.servlet.http.HttpServletRequest;

public class SecurityUtil
{
  public static void requireEntitledUser(String entitlementUid, HttpServletRequest request)
    throws BbSecurityException
  {
    if (!request.isUserInRole(entitlementUid))
    {
      throw new BbSecurityException("Not entitled: " + entitlementUid, request.getRequestURI());
    }
  }
}
