package blackboard.struts;

import org.apache.struts.action.DynaActionForm;

/**
 * A subclass of the DynaActionForm class that provides additional functionality.
 */
public class BbDynaActionForm extends DynaActionForm
{
  /**
   * Default version for serialization
   */
  private static final long serialVersionUID = -5880768145572011080L;

  /**
   * A utility function to look up a property and interpret it as a boolean.
   * 
   * Interpretation is simply: does it equal Boolean.TRUE (returns true), or anything else (returns false).
   * 
   * @param key name of property
   */
  public boolean getBoolean(String key)
  {
    Object o = get(key);
    // Only a Boolean equal to TRUE gives true. A String "true" or a null value gives false.
    return (Boolean.TRUE.equals(o));
  }
}
