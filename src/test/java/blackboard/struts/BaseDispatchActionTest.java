/*
 * Tests how BaseDispatchAction checks for a user in processRequest, how isId parses ids, and how
 * BbDispatchAction picks a handler from the request parameter that the mapping names. The shared
 * ContextManager keeps each request's context in a thread local. For that reason every test that
 * sets a context relies on releaseContext running after it, so no user carries over to the next
 * test on the same thread.
 */
package blackboard.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.security.authentication.BbSecurityException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class BaseDispatchActionTest
{
  /**
   * Minimal dispatch action whose showPage and initialize return different paths, so a test can
   * tell from the forward's path alone which method the dispatch chose.
   */
  public static class PageAction extends BbDispatchAction
  {
    public ActionForward showPage(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response)
    {
      return new ActionForward("/page.jsp");
    }

    @Override
    public ActionForward initialize(ActionMapping mapping, ActionForm form, HttpServletRequest request,
        HttpServletResponse response)
    {
      return new ActionForward("/initial.jsp");
    }
  }

  @After
  public void releaseContext()
  {
    // Removes the thread-local context that a test set; without this a later test on the same
    // thread would see this test's user.
    ContextManagerFactory.getInstance().releaseContext();
  }

  @Test
  public void processRequestRequiresUserUnlessOverriddenAndChecksOnce() throws Exception
  {
    MockHttpServletRequest request = new MockHttpServletRequest("GET", "/x.do");
    request.setQueryString("a=1");
    // The request has no remote user, so the stub ContextManager builds a Context whose user is
    // null.
    ContextManagerFactory.getInstance().setContext(request);
    try
    {
      // Expected to throw because the context has no user; the catch checks that the recall URL
      // joins the request URI and query string, here /x.do and a=1 giving /x.do?a=1.
      new BaseDispatchAction().processRequest(new TextboxForm(), request);
      fail("no user signed in");
    }
    catch (BbSecurityException e)
    {
      assertEquals("/x.do?a=1", e.getRecallUrl());
    }

    // Overriding requireUser to return false lets the same user-less request pass without an
    // exception.
    new BaseDispatchAction()
    {
      @Override
      protected boolean requireUser(ActionForm form, HttpServletRequest request)
      {
        return false;
      }
    }.processRequest(new TextboxForm(), request);
    // the request has passed once, so it is not checked again
    new BaseDispatchAction().processRequest(new TextboxForm(), request);

    // a mapping without a form bean passes a null form
    request = new MockHttpServletRequest("GET", "/x.do");
    // A signed-in user keeps the user check from failing, so this call tests only the null form.
    request.setRemoteUser("alice");
    ContextManagerFactory.getInstance().setContext(request);
    // Struts passes a null form for a mapping without a form bean; the test expects no exception.
    new BaseDispatchAction().processRequest(null, request);
  }

  @Test
  public void isIdAcceptsBareAndPrefixedIds()
  {
    // Accepts a bare id like _12_1, also after a dotted name and a semicolon with outer spaces
    // trimmed; rejects an id without the leading underscore, a space inside the prefix, blank
    // input and null.
    assertTrue(BaseDispatchAction.isId("_12_1"));
    assertTrue(BaseDispatchAction.isId(" a.b.C;_12_1 "));
    assertFalse(BaseDispatchAction.isId("12_1"));
    assertFalse(BaseDispatchAction.isId("a b;_12_1"));
    assertFalse(BaseDispatchAction.isId("  "));
    assertFalse(BaseDispatchAction.isId(null));
  }

  @Test
  public void bbDispatchActionLowersMethodNameAndDefaultsToInitialize() throws Exception
  {
    ActionMapping mapping = new ActionMapping();
    // The mapping's parameter names the request parameter that carries the method name.
    mapping.setParameter("method");
    MockHttpServletRequest request = new MockHttpServletRequest("GET", "/x.do");
    MockHttpServletResponse response = new MockHttpServletResponse();
    // With no method parameter the dispatch falls back to initialize, giving /initial.jsp.
    assertEquals("/initial.jsp", new PageAction().execute(mapping, null, request, response).getPath());

    // ShowPage still reaches showPage, so the dispatch does not need the exact case of the name's
    // first letter.
    request.addParameter("method", "ShowPage");
    assertEquals("/page.jsp", new PageAction().execute(mapping, null, request, response).getPath());
  }
}
