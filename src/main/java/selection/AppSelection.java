package selection;

public enum AppSelection {
    AUTO
}
