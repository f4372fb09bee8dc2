package blackboard.struts;

import blackboard.platform.filesystem.MultipartRequest;
import blackboard.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.activation.MimetypesFileTypeMap;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionServlet;
import org.apache.struts.upload.FormFile;
import org.apache.struts.upload.MultipartRequestHandler;

/**
 * Multipart request object for Struts, encapsulates all the file and attribute information for a single request.
 */
public class StrutsMultipartRequest extends MultipartRequest
{
  /**
   * These are passed to File.createTempFile as prefix and suffix, giving names like
   * ".tmp123TempFile".
   */
  public static final String DEFAULT_PREFIX = ".tmp";
  public static final String DEFAULT_SUFFIX = "TempFile";
  
  // cache one object on the instances
  MimetypesFileTypeMap _mtm = null;

  // the temporary files made for the uploads of this request
  private final List<File> _tempFiles = new ArrayList<File>();

  public StrutsMultipartRequest()
  {
    super();
  }

  /**
   * Handle any uploaded files and instantiate a new struts multipart request object that contains all the file upload information for the request
   * 
   * @param handler
   * @return the new multipart request, or null if the handler is null
   * @throws IOException
   */
  public static StrutsMultipartRequest handleFileUploads(final MultipartRequestHandler handler)
    throws IOException
  {
    // A null handler gives null and no instance is created.
    if (handler != null)
    {

      StrutsMultipartRequest multipartReq = new StrutsMultipartRequest();

      multipartReq.handleFiles(handler);

      return multipartReq;
    }

    return null;
  }

  /**
   * Handle multipart uploads for a given action for the specified request This method wraps the existing method
   * {@link #handleFileUploads(MultipartRequestHandler)} in order to ensure that this multipart request is set as a request instance on
   * the incomming {@link HttpServletRequest}.
   *<p>
   * Must be called from a context where the multipart file items have already been gathered. The temporary files are removed by
   * {@link #deleteTempFiles(HttpServletRequest)} when the request ends.
   *
   * @param handler
   *          the Struts multi part request handler
   * @param request
   *          the servlet request
   * @return the multipart request instance set on the request
   * @throws IOException
   * 
   * @see blackboard.struts.StrutsMultipartRequest#handleFileUploads(MultipartRequestHandler) for more inforrmation
   */
  public static MultipartRequest handleFileUploads(final MultipartRequestHandler handler, final HttpServletRequest request)
    throws IOException
  {
    StrutsMultipartRequest multipartReq = handleFileUploads(handler);

    // The instance is stored on the request and then read back, so callers get what the request
    // holds.
    setRequestInstance(request, multipartReq);
    return getRequestInstance(request);
  }

  /**
   * Delete the temporary files of the multipart request set on the given request, if any. BbActionServlet calls this when
   * the request ends.
   *
   * @param request
   *          the servlet request
   */
  public static void deleteTempFiles(final HttpServletRequest request)
  {
    final MultipartRequest multipartReq = getRequestInstance(request);
    if (multipartReq instanceof StrutsMultipartRequest)
    {
      for (File file : ((StrutsMultipartRequest) multipartReq)._tempFiles)
      {
        file.delete();
      }
    }
  }

  /**
   * Create temporary files out of the uploaded content, and set parameters for attribute values. Note that for multi-part the attribute values are
   * specified in the form part as text elements, while for an non-multipart form they are specified on the request.
   *
   * Empty file names are skipped.
   *
   * @param handler
   *          the Struts multi part request handler
   * @throws IOException
   *           - upon all kinds of exceptions, if they happen
   */
  private void handleFiles(final MultipartRequestHandler handler)
    throws IOException
  {
    Iterator<Map.Entry<String, FormFile>> it = handler.getFileElements().entrySet().iterator();
    while (it.hasNext())
    {
      final Map.Entry<String, FormFile> entry = it.next();
      final String elementName = entry.getKey();
      final FormFile formFile = entry.getValue();

      String fileName;
      // Entries with a null file or a null or empty file name get no temp file and no parameters.
      if (formFile != null && (fileName = formFile.getFileName()) != null && fileName.length() > 0 )
      {

        String contentType = null;
        ActionServlet servlet = handler.getServlet();
        if (null != servlet)
        {
          ServletContext servContext = servlet.getServletContext();
          if (null != servContext)
          {
            // The servlet context's MIME mapping is tried first. Its result is null when it has no
            // mapping, so the fallback runs.
            contentType = servContext.getMimeType(fileName);
          }
        }
        if (null == contentType)
        {
          // The activation map looks up by file extension and gives "application/octet-stream"
          // when the extension is unknown.
          contentType = getMimetypesMap().getContentType(fileName);
        }
        // The content type is passed along so the XSS filter can treat the file by type.
        final File uploadedFile = makeFile(formFile, contentType);
        // set the parameter name to the original file name.
        super.addParameter(elementName, fileName);
        // add the File object to the super class.
        super.addFile(fileName, uploadedFile);
        // Each kept upload is registered three ways: element name to file name, file name to temp
        // file, and element name to temp file.
        super.addFileParameter(elementName, uploadedFile);
      }
    }

    final Iterator<Map.Entry<String, String[]>> itText = handler.getTextElements().entrySet().iterator();
    while (itText.hasNext())
    {
      final Map.Entry<String, String[]> entry = itText.next();
      final String elementName = entry.getKey();
      final String[] textElements = entry.getValue();
      // Text fields become ordinary parameters, keeping all their values.
      addParameters(elementName, textElements);
    }
  }

  /**
   * Synchronized so that concurrent callers on one instance share a single map.
   */
  private synchronized MimetypesFileTypeMap getMimetypesMap()
  {
    if (null == _mtm)
    {
      // created lazily and shared by this instance
      _mtm = new MimetypesFileTypeMap();
    }
    return _mtm;
  }
  /**
   * Does what {@link MultipartRequest#addParameter(String, String)} does, only takes a String[] rather than a String.
   *
   * @param name -
   *          the name of the attribute
   * @param textElement -
   *          the value of the attribute
   */
  private void addParameters(final String name, final String[] textElement)
  {
    // A null or empty array adds nothing, not even an empty entry for the name.
    if (textElement != null && textElement.length > 0)
    {
      // Values accumulate per name: existing values are kept and new ones appended in order. This
      // cast requires _hashParams to hold a Vector under this name.
      Vector<String> values = (Vector<String>) _hashParams.get(name);

      if (values == null)
      {
        values = new Vector<String>(textElement.length);
        _hashParams.put(name, values);
      }

      for (int i = 0; i < textElement.length; i++)
      {
        values.add(textElement[i]);
      }
    }
  }

  /**
   * Make File from the uploaded FormFile
   */
  private File makeFile(final FormFile uploadedFile, final String contentType)
    throws IOException
  {
    final File file = File.createTempFile(DEFAULT_PREFIX, DEFAULT_SUFFIX);

    // The temp file is removed by deleteTempFiles when the request ends.
    _tempFiles.add(file);

    final FileOutputStream fos = new FileOutputStream(file);
    try
    {
      byte[] data = uploadedFile.getFileData();
      // Null data is written as an empty file.
      if( null == data)
      {
        data = new byte[0];
      }
    
      fos.write(data);
      fos.flush();
    }
    finally
    {
      fos.close();
    }

    // removes the XSS stuff from the file that looks like javascript
    FileUtil.xssFilterFile(file, contentType);
    
    return file;
  }

}
