/*
 * Starts a BbActionServlet on the example web app under src/test/webapp, configured by
 * /WEB-INF/struts-config.xml, and sends mock requests through service. The tests check page
 * includes, error forwarding, refusing a guest, navigation entitlements and multipart uploads.
 * Every request comes from the request helper, which sets the servlet path and the remote user and
 * roles that the stub ContextManager and SecurityUtil read. Errors are read back from the request
 * attribute error, where the servlet is expected to leave a ServletException whose root cause is
 * the original failure.
 */
package blackboard.struts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import blackboard.platform.context.Context;
import blackboard.platform.context.ContextManagerFactory;
import blackboard.platform.filesystem.MultipartRequest;
import blackboard.platform.security.authentication.BbSecurityException;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletException;

import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/**
 * Runs requests through BbActionServlet over the example web app's WEB-INF files.
 */
public class BbActionServletTest
{
  /**
   * Builds a fresh servlet on each call; a null errorPage leaves the init parameter unset, so the
   * servlet's default error page applies.
   */
  private static BbActionServlet servlet(String errorPage) throws Exception
  {
    MockServletContext context = new MockServletContext("src/test/webapp", new FileSystemResourceLoader());
    MockServletConfig config = new MockServletConfig(context, "action");
    config.addInitParameter("config", "/WEB-INF/struts-config.xml");
    if (errorPage != null)
    {
      config.addInitParameter("errorPage", errorPage);
    }
    BbActionServlet servlet = new BbActionServlet();
    servlet.init(config);
    return servlet;
  }

  private static MockHttpServletRequest request(String method, String path, String user, String... roles)
  {
    MockHttpServletRequest request = new MockHttpServletRequest(method, path);
    // Struts selects the action by the servlet path, and the mock does not derive that from the
    // request URI, so it is set to the same .do path.
    request.setServletPath(path);
    // A null user leaves the stub context without a user; the roles stand for entitlement uids
    // because the stub SecurityUtil checks isUserInRole.
    request.setRemoteUser(user);
    for (String role : roles)
    {
      request.addUserRole(role);
    }
    return request;
  }

  private static Throwable error(MockHttpServletRequest request)
  {
    // Assumes the servlet stored a ServletException under error; without one this throws instead
    // of returning a cause.
    return ((ServletException) request.getAttribute("error")).getRootCause();
  }

  @Test
  public void servesActionInHostContextAndIncludesPage() throws Exception
  {
    MockHttpServletRequest request = request("GET", "/hello.do", "alice");
    // method=show selects HelloAction.show; the empty space after the name's period in the
    // expected text shows that the form's text defaults to empty.
    request.addParameter("method", "show");
    MockHttpServletResponse response = new MockHttpServletResponse();
    servlet("/pages/error.jsp").service(request, response);

    assertEquals("<p>Hello alice. </p>\n", response.getContentAsString());
    // The page forward arrives as an include, not a forward, so the output the action wrote stays
    // in the response.
    assertEquals("/pages/page.html", response.getIncludedUrl());
    assertNull(response.getForwardedUrl());
    // The context, access manager and log service are exposed as request attributes for pages, and
    // the thread's context must be released once service returns.
    assertEquals("alice", ((Context) request.getAttribute("context")).getUser().getUserName());
    assertNotNull(request.getAttribute("accessManager"));
    assertNotNull(request.getAttribute("logService"));
    assertNull(ContextManagerFactory.getInstance().getContext());
  }

  @Test
  public void errorForwardsToErrorPageUnlessCommitted() throws Exception
  {
    MockHttpServletRequest request = request("GET", "/hello.do", "alice");
    MockHttpServletResponse response = new MockHttpServletResponse();
    // Without the method parameter the request is expected to fail; with no errorPage configured
    // the servlet forwards to /error.jsp.
    servlet(null).service(request, response);
    assertEquals("/error.jsp", response.getForwardedUrl());
    assertNotNull(request.getAttribute("error"));

    request = request("GET", "/hello.do", "alice");
    response = new MockHttpServletResponse();
    // A committed response can no longer be forwarded, so only the error attribute is expected.
    response.setCommitted(true);
    servlet("/pages/error.jsp").service(request, response);
    assertNull(response.getForwardedUrl());
    assertNotNull(request.getAttribute("error"));
  }

  @Test
  public void guestIsRefusedWithRecallUrl() throws Exception
  {
    // The user name guest counts as not signed in: the refusal forwards to the error page before
    // anything is written, and the recall URL keeps the query string.
    MockHttpServletRequest request = request("GET", "/hello.do", "guest");
    request.setQueryString("method=show");
    request.addParameter("method", "show");
    MockHttpServletResponse response = new MockHttpServletResponse();
    servlet("/pages/error.jsp").service(request, response);

    assertEquals("/pages/error.jsp", response.getForwardedUrl());
    assertEquals("", response.getContentAsString());
    assertEquals("/hello.do?method=show", ((BbSecurityException) error(request)).getRecallUrl());
  }

  @Test
  public void navigationItemForwardsOnlyWithEntitlement() throws Exception
  {
    BbActionServlet servlet = servlet("/pages/error.jsp");
    // Holding the role that matches the course_tools item's entitlement lets the request forward
    // to that item's page.
    MockHttpServletRequest request = request("GET", "/navigate.do", "alice", "course.tools.VIEW");
    request.addParameter("navItem", "course_tools");
    MockHttpServletResponse response = new MockHttpServletResponse();
    servlet.service(request, response);
    assertEquals("/pages/course_tools.html", response.getForwardedUrl());

    // bob has no roles, so the stub SecurityUtil throws BbSecurityException and the request ends
    // on the error page.
    request = request("GET", "/navigate.do", "bob");
    request.addParameter("navItem", "course_tools");
    response = new MockHttpServletResponse();
    servlet.service(request, response);
    assertEquals("/pages/error.jsp", response.getForwardedUrl());
    assertTrue(error(request) instanceof BbSecurityException);

    request = request("GET", "/navigate.do", "alice", "course.tools.VIEW");
    // An unknown handle makes the stub loader throw IllegalArgumentException, which also ends on
    // the error page.
    request.addParameter("navItem", "unknown");
    response = new MockHttpServletResponse();
    servlet.service(request, response);
    assertEquals("/pages/error.jsp", response.getForwardedUrl());
    assertTrue(error(request) instanceof IllegalArgumentException);
  }

  @Test
  public void nullForwardDispatchesNothingAndActionIncludeIncludes() throws Exception
  {
    MockHttpServletRequest request = request("GET", "/hello.do", "alice");
    MockHttpServletResponse response = new MockHttpServletResponse();
    // A null forward config must dispatch nothing, leaving both the forwarded and included URLs
    // unset.
    new ActionIncludeRequestProcessor().processForwardConfig(request, response, null);
    assertNull(response.getForwardedUrl());
    assertNull(response.getIncludedUrl());

    ActionInclude include = new ActionInclude();
    include.setPath("/pages/page.html");
    // ActionInclude includes its path rather than forwarding to it.
    include.include(request, response);
    assertEquals("/pages/page.html", response.getIncludedUrl());
  }

  @Test
  public void multipartPostWrapsUploadsAndTextFields() throws Exception
  {
    // Multipart body with boundary XX: a method field, two values for tag, and an HTML upload
    // containing a script element.
    String body = "--XX\r\nContent-Disposition: form-data; name=\"method\"\r\n\r\nshow\r\n"
        + "--XX\r\nContent-Disposition: form-data; name=\"tag\"\r\n\r\none\r\n"
        + "--XX\r\nContent-Disposition: form-data; name=\"tag\"\r\n\r\ntwo\r\n"
        + "--XX\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"a.html\"\r\n"
        + "Content-Type: text/html\r\n\r\n<p>hi</p><script>steal()</script>\r\n--XX--\r\n";
    MockHttpServletRequest request = request("POST", "/hello.do", "alice");
    request.setContentType("multipart/form-data; boundary=XX");
    request.setContent(body.getBytes(StandardCharsets.UTF_8));
    MockHttpServletResponse response = new MockHttpServletResponse();
    // The servlet is expected to parse the body, register a MultipartRequest on the request and
    // run show, which prints the uploaded file after the greeting.
    servlet("/pages/error.jsp").service(request, response);
    assertEquals("/pages/page.html", response.getIncludedUrl());
    // the action prints the uploaded file
    String content = response.getContentAsString();
    assertTrue(content.contains("<p>hi</p>"));
    // No script text remains, so the upload is filtered before the action reads it.
    assertFalse(content.contains("script"));
    MultipartRequest multipart = MultipartRequest.getRequestInstance(request);
    // Repeated fields keep their order, and a file element's value is the uploaded file's name.
    assertArrayEquals(new String[] { "one", "two" }, multipart.getParameterValues("tag"));
    assertArrayEquals(new String[] { "a.html" }, multipart.getParameterValues("upload"));
    File file = multipart.getFileFromParameterName("upload");
    // The same File is found by element name and by file name.
    assertEquals(file, multipart.getFile("a.html"));
    // the temporary file is gone once the request ends
    assertFalse(file.exists());
  }
}
