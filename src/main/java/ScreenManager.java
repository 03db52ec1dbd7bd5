public class ScreenManager extends App {
}
