package data;

/** A holder of data of type D, handed to the loaders that accept it. */
public interface DataHolder<D>
{
}
