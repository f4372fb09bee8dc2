package blackboard.struts;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.RequestProcessor;
import org.apache.struts.config.ForwardConfig;

/**
 * Request processor that performs an include for {@link ActionInclude} forwards.
 */
public class ActionIncludeRequestProcessor extends RequestProcessor {

  @Override
  protected void processForwardConfig(HttpServletRequest request, HttpServletResponse response,
      ForwardConfig forward) throws IOException, ServletException {
    // A null forward means the action has already produced the response, so nothing is dispatched.
    if (forward == null) {
      return;
    }

    // Only ActionInclude forwards are included. All other forwards go through the standard Struts
    // handling.
    if (forward instanceof ActionInclude) {
      String forwardPath = forward.getPath();
      String uri = null;

      // paths beginning with / are considered relative to root making them context relative.
      if (forwardPath.startsWith("/")) {
        uri = org.apache.struts.util.RequestUtils.forwardURL(request, forward, null);
      } else {
        uri = forwardPath;
      }

      // Uses an include rather than a forward, so content the action has already written is kept.
      doInclude(uri, request, response);
    } else {
      super.processForwardConfig(request, response, forward);
    }
  }
}
