package blackboard.struts;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManager;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.log.LogService;
import blackboard.platform.log.LogServiceFactory;
import blackboard.platform.security.AccessManagerService;
import blackboard.platform.security.AccessManagerServiceFactory;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionServlet;

/**
 * Struts ActionServlet that sets up the context for each request and forwards to an error page on failure.
 */
public class BbActionServlet extends ActionServlet {
  private static final long serialVersionUID = 1L;
  private String errorPage;

  /**
   * Initialize the ActionServlet
   */
  @Override
  public void init() throws ServletException {
    errorPage = getInitParameter("errorPage");

    // A missing or empty init parameter falls back to "/error.jsp", resolved against the context
    // root.
    if (errorPage == null || errorPage.equals("")) {
      errorPage = "/error.jsp";
    }

    super.init();
  }

  /**
   * Our version of service allows us to catch any exceptions thrown by this servlet, its actions, and
   * services, and forward them to the configured error page.
   */
  @Override
  public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    ContextManager ctxMgr = null;

    try {
      ctxMgr = ContextManagerFactory.getInstance();
      // The context is set before the actions run and is released in the finally block on every
      // path, including after the error page.
      Context ctx = ctxMgr.setContext(request);
      AccessManagerService accessMgr = AccessManagerServiceFactory.getInstance();
      LogService logSvc = LogServiceFactory.getInstance();

      // Exposes these objects to actions and pages under the names "context", "accessManager" and
      // "logService".
      request.setAttribute("context", ctx);
      request.setAttribute("accessManager", accessMgr);
      request.setAttribute("logService", logSvc);

      super.service(request, response);
    } catch (Exception e) {
      // The error page can read the exception under "error".
      request.setAttribute("error", e);
      // Forwarding a committed response throws IllegalStateException, so in that case the error is
      // only logged.
      if (response.isCommitted()) {
        LogServiceFactory.getInstance().logError("cannot forward to error page since the response "
            + "is already committed, cause exception is:", e);
      } else {
        getServletConfig().getServletContext().getRequestDispatcher(errorPage).forward(request, response);
      }
    } finally {
      // ctxMgr is null only when ContextManagerFactory.getInstance() itself failed.
      if (ctxMgr != null)
        ctxMgr.releaseContext();
      // The uploads' temporary files last only as long as the request.
      StrutsMultipartRequest.deleteTempFiles(request);
    } // try-catch-finally
  } // service

}
