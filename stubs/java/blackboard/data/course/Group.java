// Stand-in for the host platform's Group class: a course group and its title.
package blackboard.data.course;

public class Group
{
  private final String _title;

  public Group(String title)
  {
    _title = title;
  }

  public String getTitle()
  {
    return _title;
  }
}
