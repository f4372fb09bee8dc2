package blackboard.struts;

import blackboard.platform.intl.BbResourceBundle;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.security.NonceUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;

/**
 * An abstract implementation of an ActionForm that verifies a nonce associated with the form has not been altered. Application code that use this class
 * must have its jsp(s) use a form element with a method of post and submit the nonce generated for {@link #getNonceId()}.
 */
public abstract class SecureForm extends ActionForm
{
  /**
   * The string required on the form tag.
   */
  protected static final String POST = "post";

  /**
   * Returns the identifier used to confirm this is a {@link SecureForm} instance.By default it will return the fully qualified class name of the
   * implementing form.
   * 
   * @return the unique qualifier of a nonce that will be generated for this form
   */
  public String getNonceId()
  {
    // All instances of one form class share this id. getCanonicalName returns null for anonymous
    // and local classes.
    return getClass().getCanonicalName();
  }

  /**
   * Convenience method to determine if the request/response is secure. A type of {@link SecureForm} must have its method set to "post" to be considered
   * secure. A {@link SecureForm} is deemed secure if the nonce sent in the request matches locally generated nonce.
   * 
   * @param request
   * @return true if nonce matches, otherwise false
   */
  public boolean isSecure(HttpServletRequest request)
  {
    // Both conditions must hold: a POST in any case, and a valid nonce. Because of
    // short-circuiting, the nonce is not validated for other methods.
    return (POST.equalsIgnoreCase(request.getMethod()) && NonceUtil.validate(request, getNonceId()));
  }

  /*
   * @see org.apache.struts.action.ActionForm#validate(org.apache.struts .action.ActionMapping, javax.servlet.http.HttpServletRequest)
   */
  @Override
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    // On failure, only the "security.invalid.session" message is returned and super.validate is
    // not run.
    if (!isSecure(request))
    {
      ActionErrors ae = new ActionErrors();
      BbResourceBundle bundle = BundleManagerFactory.getInstance().getBundle("security");
      ae.add(ActionErrors.GLOBAL_MESSAGE, new ActionMessage(bundle.getString("security.invalid.session")));
      return ae;
    }
    return super.validate(mapping, request);
  }

}
