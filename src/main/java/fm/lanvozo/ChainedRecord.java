/*
 * Extends LinkedRecord with a next link; setNext also copies the linked record's source and target
 * onto this record, so it needs a non-null value.
 */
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
        this.setSource(value.getSource());
        this.setTarget(value.getTarget());
    }
    
    public ChainedRecord(Object lock, app.ice.IceCandidateAttribute candidate)
    {
        super(lock, candidate);
    }
}
