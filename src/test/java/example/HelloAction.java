package example;

import blackboard.struts.BaseDispatchAction;
import blackboard.struts.TextboxForm;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The example's action: greets the signed-in user with the posted text, then includes the page.
 */
public class HelloAction extends BaseDispatchAction
{
  public ActionForward show(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception
  {
    String text = ((TextboxForm) form).getFormattedText(true).getText();
    response.setContentType("text/html");
    response.getWriter().println("<p>Hello " + request.getRemoteUser() + ". " + text + "</p>");
    return mapping.findForward("page");
  }
}
