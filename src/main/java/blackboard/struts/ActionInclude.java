package blackboard.struts;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.struts.action.ActionForward;

/**
 * An {@link ActionForward} that does an <i>include</i> rather than a
 * <i>forward</i>. To use this class, the forward in the struts configuration
 * file has to use 'className' to specify {@link ActionInclude}.
 * The following example illustrates it.
 * 
 * <pre>
 * 	&lt;action-mappings&gt;
 *      &lt;action path=&quot;/foo&quot; type=&quot;com.example.FooAction&quot;&gt;
 *      	&lt;forward name=&quot;success&quot; path=&quot;/cellA.jsp&quot; className=&quot;blackboard.struts.ActionInclude&quot;&gt;/&gt;
 *      	&lt;forward name=&quot;failure&quot; path=&quot;/cellB.jsp&quot; className=&quot;blackboard.struts.ActionInclude&quot;&gt;/&gt;
 *      &lt;/action&gt;
 *  &lt;/action-mappings&gt;
 * </pre>
 */
public class ActionInclude extends ActionForward {

  /**
   * Default serial version UID.
   */
  private static final long serialVersionUID = 2251324793249973987L;

  /**
   * Does an <i>include</i> rather than a <i>forward</i>.
   * 
   * @param request
   *            the servlet request
   * @param response
   *            The servlet response
   * @throws ServletException
   *             If an error occurs
   * @throws IOException
   *             If an I/O error occurs
   * @see javax.servlet.RequestDispatcher#include
   *      (javax.servlet.ServletRequest,
   *      javax.servlet.ServletResponse)
   */
  public void include(ServletRequest request, ServletResponse response) throws ServletException, IOException {

    // Includes the resource at the configured path into the current response, so output already
    // written stays and control returns to the caller afterwards. The path goes to the dispatcher
    // unchanged: a leading slash makes it relative to the context root, and otherwise it is
    // relative to the current request path.
    request.getRequestDispatcher(getPath()).include(request, response);
  }
}
