package blackboard.struts;

import blackboard.util.StringUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

/**
 * DispatchAction whose method names start with a lower case letter and which dispatches to
 * <code>initialize</code> when no method is specified.
 */
public abstract class BbDispatchAction extends DispatchAction {

  @Override
  protected String getMethodName(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response, String parameter)
    throws Exception
  {
    // Example: "ShowPage" becomes "showPage". A name that already starts in lower case is
    // unchanged.
    String methodName = super.getMethodName(mapping, form, request, response, parameter);
    if (StringUtil.isEmpty(methodName))
    {
      // A null or empty name returns null. DispatchAction then calls unspecified, which leads to
      // initialize.
      return null;
    }
    return Character.toLowerCase(methodName.charAt(0)) + methodName.substring(1);
  }

  /**
   * Dispatch to the <code>initialize</code> method. This method is expected to initialize each of
   * the form elements for the display of a "zero state" user interface.
   * 
   * @param mapping
   *          The ActionMapping used to select this instance.
   * @param form
   *          The optional ActionForm bean for this request (if any).
   * @param request
   *          The HTTP request we are processing.
   * @param response
   *          The HTTP response we are creating.
   */
  protected ActionForward unspecified(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
    throws Exception
  {
    // Every request without a method name lands in initialize.
    return initialize(mapping, form, request, response);
  }

  /*
   * Called when no method is specified; returns null by default.
   */
  public ActionForward initialize(ActionMapping mapping, ActionForm form,
      HttpServletRequest request, HttpServletResponse response)
    throws Exception
  {
    // Subclasses override this to set up the zero-state form. The default returns no forward.
    return null;
  }
}
