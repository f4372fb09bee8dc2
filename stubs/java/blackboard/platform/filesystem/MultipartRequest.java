// Stand-in for the host platform's MultipartRequest: the parameters and uploaded files of one
// multipart request.
package blackboard.platform.filesystem;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class MultipartRequest
{
  private static final String REQUEST_ATTRIBUTE = MultipartRequest.class.getName();

  /** parameter name to a Vector of its values */
  protected Map<String, Object> _hashParams = new HashMap<String, Object>();
  private final Map<String, File> _files = new HashMap<String, File>();
  private final Map<String, File> _fileParams = new HashMap<String, File>();

  public MultipartRequest()
  {
  }

  public static void setRequestInstance(HttpServletRequest request, MultipartRequest multipartRequest)
  {
    request.setAttribute(REQUEST_ATTRIBUTE, multipartRequest);
  }

  public static MultipartRequest getRequestInstance(HttpServletRequest request)
  {
    return (MultipartRequest) request.getAttribute(REQUEST_ATTRIBUTE);
  }

  public void addParameter(String name, String value)
  {
    @SuppressWarnings("unchecked")
    Vector<String> values = (Vector<String>) _hashParams.get(name);
    if (values == null)
    {
      values = new Vector<String>();
      _hashParams.put(name, values);
    }
    values.add(value);
  }

  public void addFile(String fileName, File file)
  {
    _files.put(fileName, file);
  }

  public void addFileParameter(String elementName, File file)
  {
    _fileParams.put(elementName, file);
  }

  /**
   * @return all values of the parameter, or null when it has none
   */
  public String[] getParameterValues(String name)
  {
    @SuppressWarnings("unchecked")
    Vector<String> values = (Vector<String>) _hashParams.get(name);
    return values == null ? null : values.toArray(new String[values.size()]);
  }

  public File getFile(String fileName)
  {
    return _files.get(fileName);
  }

  public File getFileFromParameterName(String elementName)
  {
    return _fileParams.get(elementName);
  }
}
