package blackboard.struts;

import blackboard.base.FormattedText;
import blackboard.platform.intl.BundleManagerFactory;
import blackboard.util.XSSUtil;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * This class represents a generic text box in terms of a Struts action form.
 * A text box is a jsp/html field on a web page that can contain text. Typically
 * the text field is accompanied by a pulldown menu that alows the user to
 * indicate which format the text is in. This class supports formatted text.
 */
public class TextboxForm extends ActionForm
{
  /** serialization version id */
  private static final long serialVersionUID = 3336131550394742608L;

  /** Text this text box contains in string format */
  private String _text;
  /** The text format type, one of the constants in this class */
  private String _type;
  /** constant for smart text */
  public static final String SMART_TEXT = "S";
  /** constant for HTML formatted text */
  public static final String HTML = "H";
  /** constant for Plain text */
  public static final String PLAIN_TEXT = "P";

  /**
   * Creates a new TextboxForm
   */
  public TextboxForm()
  {
    // Starts from an empty FormattedText. Its type must map to one of the three constants, or this
    // throws.
    this(new FormattedText());
  }

  /**
   * Create a TextboxForm which represents the passed in FormattedText.
   * 
   * @param formattedText
   *          formatted text to stick in a form
   */
  public TextboxForm(FormattedText formattedText)
  {
    setText(formattedText.getText());
    // Throws IllegalArgumentException for any type other than HTML, PLAIN_TEXT or SMART_TEXT,
    // including null.
    setType(formatTypeToString(formattedText.getType()));
  }

  /**
   * Get the text in this TextboxForm in String format.
   * 
   * @return the text in this TextboxForm in String format.
   */
  public String getText()
  {
    return _text;
  }

  /**
   * Set the text this TextboxForm contains.
   * 
   * @param text text this TextboxForm contains.
   */
  public void setText(String text)
  {
    _text = text;
  }

  /**
   * Get the type of formatting this TextboxForm uses . The type is one of the
   * constants in this class.
   * 
   * @return the type of formatting this TextboxForm uses .
   */
  public String getType()
  {
    return _type;
  }

  /**
   * Set the type of formatting this TextboxForm uses . Should be one of the
   * constants in this class.
   * 
   * @param type type of formatting this TextboxForm uses .
   */
  public void setType(String type)
  {
    _type = type;
  }

  /**
   * Return the formatted text this form represents. 
   * 
   * @return the formatted texts this form represents.
   */
  public FormattedText getFormattedText()
  {
    // Returns the text unfiltered.
    return getFormattedText(false, false);
  }
  
  /**
   * Return the formatted text this form represents. 
   * 
   * @param filterXSS clean any javascript out of the formatted text
   * @return the formatted texts this form represents.
   */
  public FormattedText getFormattedText(boolean filterXSS)
  {
    return getFormattedText(filterXSS, false);
  }
  
  /**
   * Return the formatted text this form represents. 
   * 
   * @param filterXSS clean any javascript out of the formatted text
   * @param filterAllUsers passed on to the XSS filter
   * @return the formatted texts this form represents.
   */
  public FormattedText getFormattedText(boolean filterXSS, boolean filterAllUsers)
  {
    String txt = getText();
    if (filterXSS)
    {
      // filterAllUsers is passed to the filter unchanged. Without filterXSS the text is used
      // exactly as stored.
      txt = XSSUtil.filter( txt, filterAllUsers );
    }
    // getType() must be "H", "P" or "S". An unknown string throws IllegalArgumentException, and
    // null throws NullPointerException.
    return new FormattedText(txt, stringToFormatType(getType()));
  }

  /**
   * Set the text and type of fields to represent the passed in FormattedText
   * 
   * @param formattedText
   *          text to be represented in this form
   */
  public void setFormattedText(FormattedText formattedText)
  {
    setText(formattedText.getText());
    setType(formatTypeToString(formattedText.getType()));
  }

  /**
   * Reset the form text to "" and the type to SmartText. So typically a user
   * wants to see "" in the text area and "Smart Text" as the default selection
   * in the format pulldown.
   * 
   * @see org.apache.struts.action.ActionForm#reset(org.apache.struts.action.ActionMapping,
   *      HttpServletRequest)
   */
  @Override
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    // Struts calls reset before populating, so a submission without a type field ends up as smart
    // text with empty text.
    _text = "";
    _type = SMART_TEXT;
  }

  /**
   * Convert a FormattedText type constant to its equivalent constant in this
   * class.
   * 
   * @param formatType the formatType to convert
   * @return the converted type
   */
  private String formatTypeToString(FormattedText.Type formatType)
  {
    // Maps HTML to "H", PLAIN_TEXT to "P" and SMART_TEXT to "S". Anything else throws, with a
    // message from the "assessment" bundle.
    if (formatType == FormattedText.Type.HTML)
    {
      return HTML;
    }
    else if (formatType == FormattedText.Type.PLAIN_TEXT)
    {
      return PLAIN_TEXT;
    }
    else if (formatType == FormattedText.Type.SMART_TEXT)
    {
      return SMART_TEXT;
    }
    else
    {
      throw new IllegalArgumentException(
          BundleManagerFactory.getInstance().getBundle("assessment").getString(
              "unknownFormatType")
              + " " + formatType);
    }
  }

  /**
   * Convert the type wrapped in this form to a value which can be passed to the
   * FormattedText class.
   * @param formatType formatType to convert to a value below which can be
   * passed to the FormattedText
   * @return the converted format type of this object
   */
  private FormattedText.Type stringToFormatType(final String formatType)
  {
    // The comparison is case sensitive, so "h" is rejected.
    if (formatType.equals(HTML))
    {
      return FormattedText.Type.HTML;
    }
    else if (formatType.equals(PLAIN_TEXT))
    {
      return FormattedText.Type.PLAIN_TEXT;
    }
    else if (formatType.equals(SMART_TEXT))
    {
      return FormattedText.Type.SMART_TEXT;
    }
    else
    {
      throw new IllegalArgumentException(
          BundleManagerFactory.getInstance().getBundle("assessment").getString(
              "unknownFormatType")
              + " " + formatType);
    }
  }
}
