package model;

/** The state of a long request (the firmware update) as its progress events report it. */
public enum TaskStatus {
    Waiting,
    Started,
    Running
}
