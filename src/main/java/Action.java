/**
 * An interface enabling actions to be passed as parameters and run later.
 */
public interface Action {

  /**
   * Run this action.
   */
  void run();

}
