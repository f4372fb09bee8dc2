package blackboard.struts;

import blackboard.platform.intl.BbResourceBundle;

/**
 * A generic Bean for holding a name/value pair to be used with the JSP logic and html tags. The name and
 * value are strings. The format of the resource bundle key prefix is expected to be the
 * <resource-bundle key prefix>.<name>, e.g. resource-bundle-key-prefix = "bean.site.roles" name =
 * "teacher" => "bean.site.roles.teacher"
 */
public class NameValuePair
{
  private String _name;
  private String _value;
  private String _prefix;
  private BbResourceBundle _bundle;
  
  /**
   * This constructor leaves prefix and bundle null, so the localized getters need the
   * four-argument form.
   */
  public NameValuePair(String name, String value)
  {
    _name = name;
    _value = value;
  }
  
  public NameValuePair( String name, String value, String prefix, BbResourceBundle bundle )
  {
    _name = name;
    _value = value;
    _prefix = prefix;
    _bundle = bundle;
  }
  
  public void setName( String name )
  {
    _name = name;
  }
  
  public String getName()
  {
    return _name;
  }
  
  public void setValue( String value )
  {
    _value = value;
  }
  
  public String getValue()
  {
    return _value;
  }
  
  /**
   * Retrieve the localized version of the name of the name-value pair.
   * 
   * The name is localized using the <prefix>.<name> = <localized name>, e.g. "bean.site.role.teacher =
   * Instructor" if the prefix = "bean.site.role" and the name = "teacher"
   * 
   * @return The localized name from the resource bundle.
   */
  public String getLocalizedName()
  {
    // Example: prefix "bean.site.roles" and name "teacher" give the key "bean.site.roles.teacher".
    // A null prefix gives "null.teacher".
    return _bundle.getString( _prefix + "." + _name );
  }
  
  /**
   * Retrieve the localized version of the value of the name-value pair.
   * 
   * The value is localized using the <prefix>.<value> = <localized value>, e.g. "bean.site.role.teacher =
   * Instructor" if the prefix = "bean.site.role" and the value = "teacher"
   * 
   * @return The localized value from the resource bundle.
   */
  public String getLocalizedValue()
  {
    // Uses the same key scheme as getLocalizedName, but built from the value.
    return _bundle.getString( _prefix + "." + _value );
  }
}
