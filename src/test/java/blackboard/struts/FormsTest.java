/*
 * Tests three form classes: the Boolean handling of BbDynaActionForm, the nonce and method check
 * in SecureForm's validate, and TextboxForm's mapping to and from FormattedText. Expected message
 * texts come from the stub bundles, which are the same properties files the forms read.
 */
package blackboard.struts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import blackboard.base.FormattedText;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.platform.security.NonceUtil;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.FormPropertyConfig;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class FormsTest
{
  /**
   * SecureForm subclass that adds nothing, so the nonce id is whatever SecureForm gives by
   * default.
   */
  public static class NoteForm extends SecureForm
  {
    private static final long serialVersionUID = 1L;
  }

  /**
   * Shared empty mapping, passed to validate and reset.
   */
  private final ActionMapping mapping = new ActionMapping();

  @Test
  public void dynaFormBooleanIsTrueOnlyForBooleanTrue() throws Exception
  {
    FormBeanConfig config = new FormBeanConfig();
    config.setName("flags");
    config.setType(BbDynaActionForm.class.getName());
    config.addFormPropertyConfig(new FormPropertyConfig("on", "java.lang.Boolean", null));
    config.addFormPropertyConfig(new FormPropertyConfig("text", "java.lang.String", null));
    // Struts builds the dyna form with the two properties configured above.
    BbDynaActionForm form = (BbDynaActionForm) config.createActionForm((org.apache.struts.action.ActionServlet) null);
    form.set("on", Boolean.TRUE);
    form.set("text", "true");

    // getBoolean is true only for a Boolean TRUE value; the string true in text gives false.
    assertTrue(form.getBoolean("on"));
    assertFalse(form.getBoolean("text"));
  }

  @Test
  public void secureFormPassesOnlyPostWithItsNonce()
  {
    NoteForm form = new NoteForm();
    MockHttpServletRequest request = new MockHttpServletRequest("POST", "/x.do");
    // A POST carrying the nonce just stored in the session for this form's nonce id passes, and
    // validate then returns null rather than an empty ActionErrors.
    request.addParameter(NonceUtil.NONCE_PARAMETER, NonceUtil.create(request, form.getNonceId()));
    assertNull(form.validate(mapping, request));

    String message = BundleManagerFactory.getInstance().getBundle("security").getString("security.invalid.session");
    // Switching to GET with the same valid nonce fails, so the form checks the method as well as
    // the nonce.
    request.setMethod("GET");
    ActionErrors errors = form.validate(mapping, request);
    assertEquals(1, errors.size());
    // The global message's key holds the localized text itself, not the bundle key.
    assertEquals(message, ((ActionMessage) errors.get(ActionErrors.GLOBAL_MESSAGE).next()).getKey());

    request.setMethod("POST");
    // A forged nonce on a POST gives exactly one error.
    request.setParameter(NonceUtil.NONCE_PARAMETER, "forged");
    assertEquals(1, form.validate(mapping, request).size());
  }

  @Test
  public void textboxFormMapsFormattedTextAndResets()
  {
    // An HTML text maps to TextboxForm.HTML; getFormattedText(true) drops the script element,
    // while the plain getter keeps it.
    TextboxForm form = new TextboxForm(new FormattedText("<b>x</b><script>y()</script>", FormattedText.Type.HTML));
    assertEquals(TextboxForm.HTML, form.getType());
    assertEquals("<b>x</b><script>y()</script>", form.getFormattedText().getText());
    assertEquals("<b>x</b>", form.getFormattedText(true).getText());

    form.setType(TextboxForm.PLAIN_TEXT);
    assertEquals(FormattedText.Type.PLAIN_TEXT, form.getFormattedText().getType());

    // reset clears the text to empty and sets the type back to smart text.
    form.reset(mapping, new MockHttpServletRequest());
    assertEquals("", form.getText());
    assertEquals(FormattedText.Type.SMART_TEXT, form.getFormattedText().getType());

    // An unknown type fails only when the FormattedText is built: the message is the assessment
    // bundle's unknownFormatType text, a space, then the type.
    form.setType("X");
    try
    {
      form.getFormattedText();
      fail("unknown type");
    }
    catch (IllegalArgumentException e)
    {
      assertEquals(BundleManagerFactory.getInstance().getBundle("assessment").getString("unknownFormatType") + " X",
          e.getMessage());
    }
  }
}
