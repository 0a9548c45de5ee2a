-- Seed rows for the local PostgreSQL (the seeded cobrands' tenant database), loaded by StandIns.
TRUNCATE item_account, mem_item, mem, mem_house_holding_group, transaction_category, user_goal;

-- Members: one per user of stubs/data/users.json.
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5001, 'subs_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5002, 'yodleepdv_notify', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5004, 'segment_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5005, 'segment_unknown', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5006, 'views_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5007, 'txn_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5008, 'peer_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5010, 'trigger_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5011, 'config_user', TRUE, 10010001);
INSERT INTO mem (mem_id, login_name, status_ind, cobrand_id) VALUES (5009, 'beta_user', TRUE, 10010002);

-- views: transaction categories (region 1; type 2 INCOME, 3 EXPENSE), shared by the views,
-- transactions and peer-data users, and each of those members' accounts (container 10
-- BANK_ACCOUNT / 18 CARD_ACCOUNT, status 1 ACTIVE; items are the member's logins at a site).
INSERT INTO transaction_category (transaction_category_id, region_id, transaction_category_name, transaction_category_desc, is_deleted, transaction_category_type_id, is_budgetable, is_small_business) VALUES
 (1, 1, 'Groceries', 'Supermarkets and grocery stores', FALSE, 3, TRUE, FALSE),
 (2, 1, 'Restaurants', 'Restaurants, bars and coffee shops', FALSE, 3, TRUE, FALSE),
 (3, 1, 'Gasoline', 'Fuel for vehicles', FALSE, 3, TRUE, FALSE),
 (4, 1, 'Utilities', 'Electricity, gas, water and phone bills', FALSE, 3, TRUE, FALSE),
 (5, 1, 'Entertainment', 'Movies, music and streaming services', FALSE, 3, TRUE, FALSE),
 (6, 1, 'Travel', 'Airfare, hotels and car rental', FALSE, 3, TRUE, FALSE),
 (7, 1, 'Healthcare/Medical', 'Doctors, pharmacy and dental care', FALSE, 3, TRUE, FALSE),
 (8, 1, 'Paychecks/Salary', 'Wages and salary deposits', FALSE, 2, FALSE, FALSE),
 (9, 1, 'Interest Income', 'Interest from savings and deposits', FALSE, 2, FALSE, FALSE),
 (10, 1, 'Deposits', 'Other deposits and transfers in', FALSE, 2, FALSE, FALSE);
INSERT INTO mem_item (cache_item_id, mem_id) VALUES (500601, 5006), (500602, 5006), (500701, 5007), (500702, 5007), (500801, 5008), (500802, 5008);
INSERT INTO item_account (item_account_id, cache_item_id, item_data_table_id, item_account_status_id) VALUES
 (10001, 500601, 10, 1), (10002, 500601, 10, 1), (10003, 500602, 18, 1),
 (10011, 500701, 10, 1), (10012, 500701, 10, 1), (10013, 500702, 18, 1),
 (10021, 500801, 10, 1), (10022, 500802, 18, 1);

-- subs: accounts of subs_user for id-specific insight subscriptions (500101 BANK_ACCOUNT,
-- 500102 CARD_ACCOUNT, both ACTIVE).
INSERT INTO mem_item (cache_item_id, mem_id) VALUES (500101, 5001);
INSERT INTO item_account (item_account_id, cache_item_id, item_data_table_id, item_account_status_id) VALUES
 (500101, 500101, 10, 1), (500102, 500101, 18, 1);
