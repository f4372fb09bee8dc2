package blackboard.struts;

import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.authentication.BbSecurityException;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;
import org.apache.struts.upload.MultipartRequestHandler;

/**
 * Subclass of the Struts DispatchAction that provides a hook that can be used to do pre-processing
 * functionality prior to the execution of methods on the DispatchAction
 */
public class BaseDispatchAction extends DispatchAction {
  /**
   * Matches a bare id such as "_12_1": an underscore, digits, an underscore, then digits, with
   * nothing before or after.
   */
  private static final Pattern EXTERNAL_ID_PATTERN = Pattern.compile("^_\\d+_\\d+$");
  /**
   * Matches the same id behind a prefix of word characters and dots and a semicolon, e.g.
   * "a.b.C;_12_1".
   */
  private static final Pattern FULL_ID_PATTERN = Pattern.compile("^[\\w\\.]+;_\\d+_\\d+$");

  /**
   * Marks a request that has already passed processRequest. The package name is followed by the
   * fully qualified class name, giving
   * "blackboard.struts.blackboard.struts.BaseDispatchAction.request_processed".
   */
  private static final String REQUEST_ATTRIBUTE = ( BaseDispatchAction.class.getPackage().getName() + "." + BaseDispatchAction.class.getName() + ".request_processed" );

  @Override
  protected ActionForward dispatchMethod(ActionMapping mapping, ActionForm actionForm,
      HttpServletRequest request, HttpServletResponse response, String command)
      throws Exception
  {

    // NOTE: Only pre-processing is done before the DispatchAction method executes
    processRequest(actionForm, request);

    return super.dispatchMethod(mapping, actionForm, request, response, command);
  }

  protected void processRequest(ActionForm actionForm, HttpServletRequest request) throws Exception
  {
    // A later dispatch within the same request skips the user check and the upload handling, so
    // uploads are wrapped only once.
    if ( request.getAttribute(REQUEST_ATTRIBUTE) != null)
    {
      return;
    }

    if ( requireUser(actionForm, request) )
    {
      // check that a valid user exists in the context
      User user = ContextManagerFactory.getInstance().getContext().getUser();
      if ( user == null )
      {
        // The recall URL of this request travels with the exception.
        throw new BbSecurityException("", getRecallUrl(request));
      }

      Id userId = user.getId();
      // An unset id, or the user name "guest" in any case, counts as having no logged-in user.
      if ( userId == null || !userId.isSet() || "guest".equalsIgnoreCase(user.getUserName()) )
      {
        throw new BbSecurityException("", getRecallUrl(request));
      }
    }

    // A mapping without a form bean passes a null actionForm, which carries no uploads.
    MultipartRequestHandler handler = null == actionForm ? null : actionForm.getMultipartRequestHandler();
    if ( null != handler )
    {
      // wrap the uploaded files and text elements into a multipart request for this request
      StrutsMultipartRequest.handleFileUploads(handler, request);

      // set the context once again after handling the uploads
      ContextManagerFactory.getInstance().setContext(request);
    }

    // This is set only after every check passes. If a security exception is thrown, the request
    // stays unmarked and the next dispatch checks again.
    request.setAttribute(REQUEST_ATTRIBUTE, true);
  }

  /**
   * @return true if a valid user must exist in the context for the dispatchMethod to execute (the default),
   *         false otherwise
   */
  protected boolean requireUser(ActionForm form, HttpServletRequest request)
  {
    return true;
  }

  /**
   * @return the URL that this request came from, plus query parameters
   */
  protected String getRecallUrl(HttpServletRequest request)
  {
    // Example: URI "/x/do" with query "a=1" gives "/x/do?a=1". With no query string the "?" is
    // left out.
    StringBuilder sb = new StringBuilder();
    sb.append(request.getRequestURI());

    String queryString = request.getQueryString();
    if ( queryString != null )
    {
      sb.append('?');
      sb.append(queryString);
    }

    return sb.toString();
  }

  /**
   * A utility to check if a String is a modern id, optional with a past-style type prefix.
   * 
   * @param id
   * @return true if and only if the provided string is a valid id, with all of those meanings
   */
  public static final boolean isId(String id)
  {
    // The id is trimmed before matching, so " _1_1 " is accepted. Null, empty or blank input
    // returns false.
    return id != null && ( id = id.trim() ).length() > 0
      && ( EXTERNAL_ID_PATTERN.matcher(id).matches() || FULL_ID_PATTERN.matcher(id).matches() );
  }
}
