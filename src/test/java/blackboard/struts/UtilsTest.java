/*
 * Tests how EmailUtil joins names and splits ids, how NameValuePair localizes from a bundle, and
 * how RequestUtils builds a query string and a return URL. Names come from the stub BbLocale as
 * given name, then family name.
 */
package blackboard.struts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import blackboard.data.course.Group;
import blackboard.data.user.User;
import blackboard.persist.Id;
import blackboard.platform.intl.BbLocale;
import blackboard.platform.intl.BundleManagerFactory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class UtilsTest
{
  @Test
  public void emailUtilJoinsNamesAndSplitsIds()
  {
    User ann = new User(new Id("_1_1"), "ann", "Ann", "Lee");
    User bo = new User(new Id("_2_1"), "bo", "Bo", "Kim");
    // Names are joined with the composition page separator, which this test expects to be a
    // semicolon and a space.
    assertEquals("Ann Lee; Bo Kim", EmailUtil.getLocalizedNamesStrFromUserList(new BbLocale(), Arrays.asList(ann, bo),
        EmailUtil.NAME_SEPARATOR_COMPOSITION_PG));
    // A null user list gives an empty string, and null groups are skipped when joining group
    // titles.
    assertEquals("", EmailUtil.getLocalizedNamesStrFromUserList(new BbLocale(), null, ", "));
    assertEquals("G1, G2", EmailUtil.getGroupNamesStrGroupList(Arrays.asList(new Group("G1"), null, new Group("G2")),
        ", "));

    // Each element is split on commas; an empty element gives no ids, and a null array gives an
    // empty array.
    assertArrayEquals(new String[] { "_1_1", "_2_1" }, EmailUtil.getStrArray(new String[] { "_1_1,_2_1" }));
    assertArrayEquals(new String[0], EmailUtil.getStrArray(new String[] { "" }));
    assertArrayEquals(new String[0], EmailUtil.getStrArray(null));
  }

  @Test
  public void nameValuePairLocalizesNameAndValue()
  {
    // teacher and student are keys in the labels bundle, whose texts are Instructor and Learner.
    NameValuePair pair = new NameValuePair("teacher", "student", "role",
        BundleManagerFactory.getInstance().getBundle("labels"));
    assertEquals("Instructor", pair.getLocalizedName());
    assertEquals("Learner", pair.getLocalizedValue());
  }

  @Test
  public void requestUtilsBuildsEncodedQueryAndReturnUrl()
  {
    Map<String, Object> map = new LinkedHashMap<String, Object>();
    map.put("a", "1");
    map.put("x", new String[] { "a", "b c&" });
    map.put("n", null);
    map.put("i", 2);
    // Keys keep insertion order; an array gives one pair per value, values are form-encoded (space
    // to +, & to %26), null becomes an empty value and the Integer 2 becomes 2.
    assertEquals("?a=1&x=a&x=b+c%26&n=&i=2", RequestUtils.createQueryString(map).toString());

    MockHttpServletRequest request = new MockHttpServletRequest("GET", "/x.do");
    request.addParameter("p", "v");
    // The return URL is the full request URL with the query rebuilt from the parameters, since no
    // query string was set; the mock's host is localhost.
    assertEquals("http://localhost/x.do?p=v", RequestUtils.getReturnURL(request));
  }
}
