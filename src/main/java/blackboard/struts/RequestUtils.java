/*
 * Rebuilds a request's URL with its parameters: getParameterMap maps each name to its String[]
 * values, createQueryString encodes a map as a "?"-led query, and getReturnURL appends that query
 * to the request URL. Pairs follow HashMap iteration order, not request order.
 */
package blackboard.struts;

import blackboard.util.UrlUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class RequestUtils
{

  public static Map<String, Object> getParameterMap( HttpServletRequest request )
  {
    Enumeration<String> names = request.getParameterNames();
    Map<String, Object> map = new HashMap<String, Object>();
    while ( names.hasMoreElements() )
    {
      String name = names.nextElement();
      map.put( name, request.getParameterValues( name ) );
    }

    return map;
  }

  public static StringBuffer createQueryString( Map<String, Object> map )
  {
    // Length above 1 means a pair already follows "?", so "&" is added only then; an empty map
    // yields just "?".
    StringBuffer sb = new StringBuffer( "?" );

    for ( Map.Entry<String, Object> entry : map.entrySet() )
    {
      String key = entry.getKey();
      Object value = entry.getValue();

      if ( value == null )
      {
        if ( sb.length() > 1 )
        {
          sb.append( "&" );
        }

        // A null value still emits the key with an empty value, as "key=".
        sb.append( UrlUtil.encodeUrl( key ) ).append( '=' );
      }

      else if ( value instanceof String )
      {
        if ( sb.length() > 1 )
        {
          sb.append( "&" );
        }

        sb.append( UrlUtil.encodeUrl( key ) ).append( '=' ).append( UrlUtil.encodeUrl( (String) value ) );
      }

      else if ( value instanceof String[] )
      {
        // Each element is its own pair: {"a": ["1","2"]} gives "?a=1&a=2"; an empty array adds
        // nothing.
        String[] values = (String[]) value;

        for ( int i = 0; i < values.length; i++ )
        {
          if ( sb.length() > 1 )
          {
            sb.append( "&" );
          }

          sb.append( UrlUtil.encodeUrl( key ) ).append( '=' ).append( UrlUtil.encodeUrl( values[ i ] ) );
        }
      }

      else
      {
        if ( sb.length() > 1 )
        {
          sb.append( "&" );
        }

        sb.append( UrlUtil.encodeUrl( key ) ).append( '=' ).append( UrlUtil.encodeUrl( value.toString() ) );
      }

    }

    return sb;
  }

  public static String getReturnURL( HttpServletRequest request )
  {
    StringBuffer queryString = createQueryString( getParameterMap( request ) );
    // With no parameters the URL ends in a bare "?".
    return request.getRequestURL().append( queryString ).toString();
  }

}
