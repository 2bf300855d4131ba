package unnamed;

// A quiz choice's background drawable and mark drawable (0 for none).
public final class QuizChoiceStyle {
  public final int background;
  public final int mark;

  public QuizChoiceStyle(int background, int mark) {
    this.background = background;
    this.mark = mark;
  }
}
