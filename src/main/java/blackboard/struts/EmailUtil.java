package blackboard.struts;

import blackboard.data.course.Group;
import blackboard.data.user.User;
import blackboard.platform.intl.BbLocale;
import blackboard.util.StringUtil;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Holds static constants and helpers for email composition and receipt pages.
 */
public class EmailUtil
{
  /**
   * BEAN CONSTANTS
   */
  public static final String EMAIL_BUNDLE = "email";
  public static final String NAV_ITEM_BUNDLE = "navigation_item";

  /**
   * EVENT CONSTANTS
   */
  public static final String COURSE_ID = "course_id";
  public static final String NAV_ITEM = "navItem";
  public static final String GROUP_ID = "group_id";

  public static final String DEFAULT_ID = "default_id";
  
  public static final String GROUP_SET_ID = "group_set_id";
  
  public static final String MULTISELECT_LEFT_AVAIL = "multiselect_left_avail";
  public static final String MULTISELECT_RIGHT_SELECT = "multiselect_right_select";
  
  public static final String INVALID_USERS_OR_GROUPS_LIST = "invalid_users_or_groups_list";
  public static final String ALL_USERS_OR_GROUPS_LIST = "all_users_or_groups_list";
  
  public static final String RECEIPT_STATUS_MESSAGE = "statusMessage";
  public static final String RECEIPT_TITLE = "receiptTitle";
  public static final String RECEIPT_RECALL_URL = "recallUrl";
  public static final String RECEIPT_TYPE = "receiptType";
  public static final String RECEIPT_HANDLE = "receiptHandle";
  public static final String RECEIPT_ICON = "receiptIcon";
  
  /**
   * HTML FORM FIELD CONSTS
   */
  public static final String MULTISELECT_USERS_SELECTED = "USERS_SELECTED";
  public static final String MULTISELECT_USERS_AVAIL = "USERS_AVAIL";
  public static final String MULTISELECT_USERS_IN_SELECT_BOX = "multiselect_right_values";
  public static final String MULTISELECT_USERS_AVAIL_DELIMITER = ",";
  
  
  /**
   * LABEL CONSTANTS
   */
  public static final String LMS_INT_COURSE_SEND_EMAIL_FAMILY = "lms_int_send_email";
  public static final String COURSE_SEND_EMAIL_FAMILY = "send_email";
  public static final String COURSE_CONTROL_PANEL_SEND_EMAIL_FAMILY = "cp_send_email";
  public static final String NAV_LABEL_EXT = ".label";

  public static final String SUCCESS = "SUCCESS";
  public static final String FAIL = "FAIL";
  
  public static final String EMAIL_ICON_URL = "/images/ci/icons/email_u.gif";
  
  public static final String EMAIL_COMPOSITION_PG_FWD = "displayEmail";  
  public static final String EMAIL_RECEIPT_FWD = "emailReceipt";
  
  /**
   * The composition page separates names with "; ".
   */
  public static final String NAME_SEPARATOR_COMPOSITION_PG = "; ";
  
  public static final String NAME_SEPARATOR_RECEIPT_EMAIL = ", ";
  /**
   * The receipt page separates names with an HTML line break rather than a comma.
   */
  public static final String NAME_SEPARATOR_RECEIPT_PG = "<br>";
  
  public static final String HTML_NEW_LINE = "<br>";
  
  /**
   * BbConfig constants
   */
  public static final String MAX_RECIPIENTS_TO_LIST = "bbconfig.email.max.recipients.sendemail.page";
  
  /**      
   * Returns a string with a list of localized names of the users in the user list,
   * delimited by the given separator.
   * 
   * @param locale
   * @param users
   * @param separator
   * @return A string with a list of localized names delimited by the given string value
   */
  public static String getLocalizedNamesStrFromUserList(BbLocale locale, List<User> users, String separator){
    
    // Returns an empty string for a null or empty list.
    String names = "";
    
    if ((null != users) && !users.isEmpty()){
      
      // delimit all elements in the string except for the last one
      int lastElementIndex = users.size() - 1;
      
      for (int i=0; i < users.size(); i++){
        names = names + EmailUtil.getLocalizedNameFromUserObj(locale, users.get(i));
        // The separator goes only between elements: with ", ", the names A, B and C give "A, B,
        // C".
        if (i != lastElementIndex){
          names = names + separator;
        }
      }
    }
    
    return names;
  }   
  
  /**      
   * Returns a string with a list of the titles of the groups in the group list,
   * delimited by the given separator. Null groups are skipped.
   * 
   * @param groups
   * @param separator
   * @return A string with a list of group titles delimited by the given string value
   */
  public static String getGroupNamesStrGroupList(List<Group> groups, String separator){
    
    String names = "";
    
    if ((null != groups) && !groups.isEmpty()){
      
      // delimit all elements in the string except for the last non-null one
      int lastElementIndex = groups.size() - 1;
      while (lastElementIndex > 0 && null == groups.get(lastElementIndex)){
        lastElementIndex--;
      }
      
      for (int i=0; i < groups.size(); i++){
        Group g = groups.get(i);
        // A null group adds no title.
        if (null != g){
          names = names + g.getTitle();
          if (i != lastElementIndex){
            names = names + separator;
          }
        }
      }
    }
    
    return names;
  }   
  
  /**      
   * Returns the localized short name of the given user, or an empty string if the user is null.
   * 
   * @param locale
   * @param user
   * @return The localized name of the user
   */
  public static String getLocalizedNameFromUserObj(BbLocale locale, User user){
    
    String localizedName =  "";

    if (null != user){
      // The locale must be non-null whenever the user is non-null. Names use the short surname
      // format.
      localizedName = locale.formatName(user, BbLocale.Name.SHORT_SURNAME);
    }
    
    return localizedName;
  }   
  
  /**      
   * Returns a string array of strings that contain the user ID strings
   * <br/><br/>
   * Note that since this function will be used for processing values of request parameters, the 
   * <code>str</code> arg is a 1-element array that contains a comma separated list of user Ids
   * 
   * @param str
   * @return A string array of strings that contain the user ID strings in the given string of comma-separated Ids
   */
  public static String[] getStrArray(String[] str){
    
    // Only the first element is read. A null array or an empty first element gives an empty array.
    if ((null == str) || (StringUtil.isEmpty(str[0]))) 
      return new String[0];   
    
    // StringTokenizer drops empty tokens and does not trim: {"a,,b, c"} gives {"a", "b", " c"}.
    StringTokenizer st = new StringTokenizer(str[0], ",");
    // The tokens are counted first so the array is sized exactly.
    int count = st.countTokens(); 
    String[] strArray = new String[count];
    
    for (int i=0; i < count; i++){
      strArray[i] = st.nextToken(); 
    }
    
    return strArray;
  }
  
}
