package example;

import blackboard.struts.TextboxForm;

import org.apache.struts.upload.FormFile;

/**
 * The example's form: a text box and a file to upload. Struts 1.3.10 populates a multipart request
 * only into a form that has a property for each file element.
 */
public class HelloForm extends TextboxForm
{
  private static final long serialVersionUID = 1L;

  private FormFile _upload;

  public FormFile getUpload()
  {
    return _upload;
  }

  public void setUpload(FormFile upload)
  {
    _upload = upload;
  }
}
