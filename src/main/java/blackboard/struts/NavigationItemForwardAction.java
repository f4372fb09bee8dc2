package blackboard.struts;

import blackboard.data.navigation.NavigationItem;
import blackboard.persist.navigation.NavigationItemDbLoader;
import blackboard.platform.security.SecurityUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * A generic action that takes an internal handle of a NavigationItem and forwards to a configured resource. Requires
 * support for the getParameter() method of the mapping.
 */
public class NavigationItemForwardAction extends Action
{

  @Override
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response )
      throws Exception
  {
    // The mapping parameter names the request parameter that carries the internal handle.
    String internalHandle = request.getParameter( mapping.getParameter() );
    NavigationItemDbLoader ldr = NavigationItemDbLoader.Default.getInstance();
    NavigationItem item = ldr.loadByInternalHandle( internalHandle );
    
    // Throws unless the current user holds the item's entitlement, before any forward is chosen.
    SecurityUtil.requireEntitledUser( item.getEntitlementUid(), request );

    // A forward must be configured under the item's internal handle. Otherwise findForward returns
    // null.
    return mapping.findForward( item.getInternalHandle() );
  }

}
