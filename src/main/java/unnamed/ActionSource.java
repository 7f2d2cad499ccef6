package unnamed;

/**
 * An Emitter written as a single subscribe method, so a lambda can be one.
 */
public interface ActionSource extends Emitter {

    @Override
    void subscribe(Completer completer) throws Exception;
}
