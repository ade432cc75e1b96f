package unnamed;

/** An entry that can be marked removed (RemovedEntry). */
public class Entry {
}
