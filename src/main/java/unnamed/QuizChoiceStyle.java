package unnamed;

// A quiz choice's background drawable (first) and mark drawable (second, 0 for none).
public final class QuizChoiceStyle {
  public final Object first;
  public final Object second;

  public QuizChoiceStyle(Object first, Object second) {
    this.first = first;
    this.second = second;
  }
}
