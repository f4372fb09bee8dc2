package blackboard.struts;

/**
 * This class is used to indicate missing attribute exceptions.
 */
public class AttributeNotFoundException extends Exception {

  /**
   * Default serial version UID.
   */
  private static final long serialVersionUID = -4662086303953616201L;

  /**
   * Default constructor.
   */
  public AttributeNotFoundException() {
    // Without a message, getMessage() returns null.
    super();
  }

  /**
   * Constructor with a specified error message.
   * 
   * @param message
   *          The error message.
   */
  public AttributeNotFoundException(String message) {
    super(message);
  }
}
