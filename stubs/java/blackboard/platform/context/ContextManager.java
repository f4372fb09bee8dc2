// Stand-in for the host platform's ContextManager: keeps the context of the request that the
// current thread serves. The servlet container signs users in, so the user is the request's
// remote user.
package blackboard.platform.context;

import blackboard.data.user.User;
import blackboard.persist.Id;

import javax.servlet.http.HttpServletRequest;

public class ContextManager
{
  private final ThreadLocal<Context> _context = new ThreadLocal<Context>();

  public Context setContext(HttpServletRequest request)
  {
    String userName = request.getRemoteUser();
    User user = null;
    if (userName != null)
    {
      user = new User(new Id(userName), userName, userName, "");
    }
    Context ctx = new Context(user);
    _context.set(ctx);
    return ctx;
  }

  public Context getContext()
  {
    return _context.get();
  }

  public void releaseContext()
  {
    _context.remove();
  }
}
