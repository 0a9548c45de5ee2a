-- Tables of a tenant's SQL database, as the JPA entities and the DAOs' native queries read them.
CREATE TABLE IF NOT EXISTS mem (
    mem_id BIGINT PRIMARY KEY,
    login_name VARCHAR(150) NOT NULL,
    status_ind BOOLEAN NOT NULL,
    cobrand_id BIGINT
);

CREATE TABLE IF NOT EXISTS mem_item (
    cache_item_id BIGINT PRIMARY KEY,
    mem_id BIGINT NOT NULL REFERENCES mem (mem_id)
);

CREATE TABLE IF NOT EXISTS item_account (
    item_account_id BIGINT PRIMARY KEY,
    cache_item_id BIGINT REFERENCES mem_item (cache_item_id),
    item_data_table_id BIGINT NOT NULL,
    item_account_status_id BIGINT,
    item_acc_type_id BIGINT,
    account_status_id BIGINT
);

CREATE TABLE IF NOT EXISTS mem_house_holding_group (
    mem_house_holding_group_id BIGINT PRIMARY KEY,
    group_name VARCHAR(100) NOT NULL,
    mem_id BIGINT NOT NULL,
    include_in_budgeting BIGINT NOT NULL,
    include_in_expense_analysis BIGINT NOT NULL,
    include_in_spending_analysis BIGINT NOT NULL,
    include_in_networth BIGINT NOT NULL,
    include_in_cc_utilization BIGINT NOT NULL,
    row_created BIGINT NOT NULL,
    row_last_updated BIGINT NOT NULL,
    is_business_type BIGINT NOT NULL,
    is_system_generated BIGINT NOT NULL
);

CREATE TABLE IF NOT EXISTS transaction_category (
    transaction_category_id BIGINT PRIMARY KEY,
    region_id BIGINT NOT NULL,
    transaction_category_name VARCHAR(64) NOT NULL,
    transaction_category_desc VARCHAR(4000),
    is_deleted BOOLEAN NOT NULL,
    transaction_category_type_id BIGINT,
    is_budgetable BOOLEAN,
    is_small_business BOOLEAN NOT NULL,
    merged_txn_cat_id BIGINT
);

CREATE TABLE IF NOT EXISTS user_goal (
    user_goal_id BIGINT PRIMARY KEY,
    mem_id BIGINT,
    cobrand_id BIGINT,
    goal_name VARCHAR(30) NOT NULL,
    is_deleted BOOLEAN NOT NULL,
    goal_status_id BIGINT,
    row_created TIMESTAMP,
    row_last_updated TIMESTAMP
);
