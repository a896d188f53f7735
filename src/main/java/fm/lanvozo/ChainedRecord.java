package fm.lanvozo;

class ChainedRecord extends LinkedRecord
{
    private LinkedRecord next;

    LinkedRecord getNext()
    {
        return this.next;
    }

    void setNext(LinkedRecord value)
    {
        this.next = value;
        // Source and target are copied from value when set, not read through later; a null value
        // throws NullPointerException.
        this.setSource(value.getSource());
        this.setTarget(value.getTarget());
    }
    
    public ChainedRecord(Object block, String label, RecordFlags flags, String file, int line, ErrorDetails exception, String description, int index)
    {
        super(block, label, flags, file, line, exception, description, index);
    }
}
