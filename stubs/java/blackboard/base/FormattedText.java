// Stand-in for the host platform's FormattedText: a text and the format it is written in.
package blackboard.base;

public class FormattedText
{
  public enum Type
  {
    HTML, PLAIN_TEXT, SMART_TEXT
  }

  private final String _text;
  private final Type _type;

  /**
   * Empty smart text.
   */
  public FormattedText()
  {
    this("", Type.SMART_TEXT);
  }

  public FormattedText(String text, Type type)
  {
    _text = text;
    _type = type;
  }

  public String getText()
  {
    return _text;
  }

  public Type getType()
  {
    return _type;
  }
}
