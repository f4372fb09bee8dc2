/*
 * Example dispatch action that BbActionServletTest runs. show writes a greeting with the signed-in
 * user's name and the form's filtered text, then the uploaded file's contents when the request is
 * multipart. It returns the page forward, which the servlet includes after that output.
 */
package example;

import blackboard.platform.filesystem.MultipartRequest;
import blackboard.struts.BaseDispatchAction;
import blackboard.struts.TextboxForm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The example's action: greets the signed-in user with the posted text, prints an uploaded file,
 * then includes the page.
 */
public class HelloAction extends BaseDispatchAction
{
  public ActionForward show(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception
  {
    // The cast needs the mapping to give this action a TextboxForm or subclass;
    // getFormattedText(true) strips script from the text.
    String text = ((TextboxForm) form).getFormattedText(true).getText();
    response.setContentType("text/html");
    response.getWriter().println("<p>Hello " + request.getRemoteUser() + ". " + text + "</p>");
    // Null when the request was not multipart, so the file lookup is skipped.
    MultipartRequest multipart = MultipartRequest.getRequestInstance(request);
    File upload = multipart == null ? null : multipart.getFileFromParameterName("upload");
    if (upload != null)
    {
      // Reads the whole file into memory and decodes it as UTF-8.
      response.getWriter().println(new String(Files.readAllBytes(upload.toPath()), StandardCharsets.UTF_8));
    }
    return mapping.findForward("page");
  }
}
