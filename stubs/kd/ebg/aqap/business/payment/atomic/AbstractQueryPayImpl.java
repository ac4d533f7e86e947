// Stands in for the bank-gateway platform.
package kd.ebg.aqap.business.payment.atomic;

public abstract class AbstractQueryPayImpl {
    private boolean lastPage;

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
